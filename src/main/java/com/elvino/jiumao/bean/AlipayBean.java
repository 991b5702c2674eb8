/*
 * Like the other empty beans, only BaseBean's code and msg reach callers.
 */
package com.elvino.jiumao.bean;

public class AlipayBean extends BaseBean {
}
