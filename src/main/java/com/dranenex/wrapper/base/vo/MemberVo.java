/*
 * Serializable fields of a logged-in member; key is what RequestParams puts into each form while
 * logged in.
 */
package com.dranenex.wrapper.base.vo;

import com.dranenex.wrapper.core.model.BaseVo;

public class MemberVo extends BaseVo {
    public String key;
    public String username;
    public String storeid;
    public String cashcard;
    public String member_mobile;
}
