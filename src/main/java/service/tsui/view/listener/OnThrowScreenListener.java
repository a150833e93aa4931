/*
 * Declares the callbacks around a screen-throwing session: start with a chosen device bean, then
 * progress, completion and exit, each receiving the ThrowScreenEntity involved.
 */
package service.tsui.view.listener;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;

import java.io.Serializable;

public interface OnThrowScreenListener extends Serializable {
    void onStartThrowScreen(ThrowScreenEntity bean, ThrowScreenSearchDetailBean entity);

    void onThrowScreenComplete(ThrowScreenEntity bean);

    void onThrowScreenExit(ThrowScreenEntity bean);

    void onThrowScreenProgress(ThrowScreenEntity bean);
}
