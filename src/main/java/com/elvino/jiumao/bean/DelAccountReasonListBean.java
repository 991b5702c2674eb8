/*
 * Adds no members; every field and method it has comes from BaseBean.
 */
package com.elvino.jiumao.bean;

public class DelAccountReasonListBean extends BaseBean {
}
