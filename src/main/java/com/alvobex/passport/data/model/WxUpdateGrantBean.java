/*
 * Adds nothing to BaseModel; it only types the grant-update success callback.
 */
package com.alvobex.passport.data.model;

import service.net.model.BaseModel;

public class WxUpdateGrantBean extends BaseModel<WxUpdateGrantBean> {
}
