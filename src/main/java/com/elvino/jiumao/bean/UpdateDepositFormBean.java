/*
 * Adds no members; this reply is read through BaseBean alone.
 */
package com.elvino.jiumao.bean;

public class UpdateDepositFormBean extends BaseBean {
}
