/*
 * Declares nothing of its own, so only BaseBean's members are read from this reply.
 */
package com.elvino.jiumao.bean;

public class ServiceFeeResultBean extends BaseBean {
}
