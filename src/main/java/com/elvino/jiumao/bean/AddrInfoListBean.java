/*
 * Adds nothing to BaseBean, so only code and msg are carried.
 */
package com.elvino.jiumao.bean;

public class AddrInfoListBean extends BaseBean {
}
