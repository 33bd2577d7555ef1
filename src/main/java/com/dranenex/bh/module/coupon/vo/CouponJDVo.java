/*
 * Holds the url returned by the coupon/dealUrl request.
 */
package com.dranenex.bh.module.coupon.vo;

import com.dranenex.wrapper.core.model.BaseVo;

public class CouponJDVo extends BaseVo {
    public String url;
}
