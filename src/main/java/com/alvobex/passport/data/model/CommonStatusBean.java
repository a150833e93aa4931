package com.alvobex.passport.data.model;

import service.net.model.BaseModel;

/**
 * A passport reply whose callers read only its envelope (code and tips).
 */
public class CommonStatusBean extends BaseModel<CommonStatusBean> {
}
