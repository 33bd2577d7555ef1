/*
 * Fields a server answer is parsed into: isNew, isUpdate, appVersion and url.
 */
package com.dranenex.bh.module.home.vo;

import com.dranenex.wrapper.core.model.BaseVo;

public class UpdateVo extends BaseVo {
    public boolean isNew;
    public boolean isUpdate;
    public String appVersion;
    public String url;
}
