/*
 * Only BaseBean's members carry this reply, since nothing is declared here.
 */
package com.elvino.jiumao.bean;

public class UpdatePwdBean extends BaseBean {
}
