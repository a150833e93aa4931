/*
 * Three action kinds; ordinals follow declaration order, CellPhone being 0.
 */
package com.alvobex.feedback.custom.constants;

public enum ActionType {
    CellPhone,
    SelectPicture,
    SelectPictureEdit;
}
