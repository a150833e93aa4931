/*
 * Contract for a ThrowScreen page: callers toggle empty, loading and network-error states, show a
 * configurable dialog, display a ThrowScreenEntity, pass parameters, and control playback, player
 * controls and fullscreen.
 */
package business.video.di.view;

import component.toolkit.bean.ThrowScreenEntity;

import java.util.Map;

public interface ThrowScreenView {
    void showEmptyView();

    void hideEmptyView();

    void showDialog(String message, boolean isAutoClose, boolean isShowNegative, boolean isShowPostive, String positiveBtnText);

    void dismissDialog();

    void showThrowScreen(ThrowScreenEntity entity);

    void hideLoading();

    void showNetworkError();

    void hideNetworkError();

    void finishPlayback();

    void showLoading(boolean isStudentPlayback);

    void updateParams(Map<String, String> params);

    void showPlayerControls();

    void setFullscreen(boolean landscape);
}
