/*
 * Adapts Component to the tween engine. getValues copies a tween type's current values into the
 * array and returns how many it wrote. setValues writes interpolated values back through the
 * component's setters. Type 0 is position and 1 is scale, with two values each; 2 is rotation and
 * 3 is alpha, with one each.
 */
package com.garrilio.lib.font;

import aurelienribon.tweenengine.TweenAccessor;

final class ActorAccessor implements TweenAccessor<Component>
{
    @Override
    public final int getValues(final Component component, final int tweenType, final float[] values) {
        // Two values by default; the one-value types lower this, and an unknown type reports zero
        // and is ignored by setValues.
        int valueCount = 2;
        switch (tweenType) {
            case 0:
                values[0] = component.getPosX();
                values[1] = component.getPosY();
                break;
            case 1:
                values[0] = component.scaleX;
                values[1] = component.scaleY;
                break;
            case 2:
                values[0] = component.rotation;
                valueCount = 1;
                break;
            case 3:
                values[0] = component.getAlpha();
                valueCount = 1;
                break;
            default:
                valueCount = 0;
                break;
        }
        return valueCount;
    }
    
    @Override
    public final void setValues(final Component component, final int tweenType, final float[] values) {
        switch (tweenType) {
            case 0:
                component.moveTo(values[0], values[1]);
                break;
            case 1:
                component.setScale(values[0], values[1]);
                break;
            case 2:
                component.setRotation(values[0]);
                break;
            case 3:
                component.setAlpha(values[0]);
                break;
        }
    }
}
