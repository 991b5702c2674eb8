package com.elvino.jiumao.bean;

/**
 * Declares nothing of its own; it inherits everything from BaseBean.
 */
public class FinishRedeemBean extends BaseBean {
}
