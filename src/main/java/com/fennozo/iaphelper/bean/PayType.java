/*
 * Enum constants are single shared instances, so setList stores the list on BUY or SUB for every
 * user of that constant, then returns the constant so calls can be chained.
 */
package com.fennozo.iaphelper.bean;

import java.util.List;

/**
 * 支付类型: 一次性购买或订阅
 */
public enum PayType {
  BUY, SUB;

  private List<String> list;

  /**
   * @param list 订阅时被替换的旧订阅产品IDs
   * @return 此类型本身
   */
  public PayType setList(List<String> list) {
    this.list = list;
    return this;
  }
}
