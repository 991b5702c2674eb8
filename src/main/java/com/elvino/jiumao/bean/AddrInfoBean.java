/*
 * Carries only BaseBean's string code and msg; it adds no fields.
 */
package com.elvino.jiumao.bean;

public class AddrInfoBean extends BaseBean {
}
