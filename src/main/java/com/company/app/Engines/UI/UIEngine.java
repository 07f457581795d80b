/*
 * Mirrors engine-side UIText components as Android TextViews inside a ConstraintLayout.
 * renderScene connects lazily through Core.uiEngineConnection, then asks the connector to render.
 * It skips further requests until renderOnUIThread clears waitingRenderCallback. renderOnUIThread
 * lets the engine draw its own UI, then creates, updates, hides or detaches one TextView per
 * UIText and places it with margins against the layout edges. reset drops every text and removes
 * their views through a task posted to the layout.
 */
package com.company.app.Engines.UI;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIText;
import com.company.app.Engines.Engine.VOS.Screen;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UIEngine {

    /**
     * Garbage texts stay in this list; rendering only detaches their views.
     */
    public List<UIText> uiTexts = Collections.synchronizedList(new ArrayList<UIText>());

    /**
     * True from a render request until renderOnUIThread finishes, so at most one request is
     * outstanding at a time.
     */
    private boolean waitingRenderCallback;
    public ActivityConnector activityConnector;

    /**
     * Default hook, so renderScene already has one before onSurfaceCreated runs; it forwards to
     * renderOnUIThread.
     */
    public ActivityReturn activityReturn = new ActivityReturn() {
        @Override
        public void renderScene(Context uiContext, Engine engine) {
            renderOnUIThread(uiContext, engine);
        }
    };

    public ConstraintLayout layout;

    public void onSurfaceCreated(Context OGLContext) {
        this.activityReturn = new ActivityReturn() {
            @Override
            public void renderScene(Context uiContext, Engine engine) {
                renderOnUIThread(uiContext, engine);
            }
        };

        if(this.activityConnector == null){
            tryConnection();
        }
    }

    public void renderScene(Engine engine){

        // The connection is retried on every call until Core.uiEngineConnection returns a result.
        if(this.activityConnector == null) {
            tryConnection();
        }

        if(this.activityConnector != null && !waitingRenderCallback){
            waitingRenderCallback = true;
            this.activityConnector.renderScene(engine,this.activityReturn);
        }

    }
    /**
     * Needs layout from a successful connection. engine.onUIRender runs first, then each UIText is
     * brought in line with its view.
     */
    public void renderOnUIThread(Context uiContext, Engine engine) {
        engine.onUIRender(uiContext);

        new ListInterator().interate(uiTexts, new Interator() {
            @Override
            public void onObject(Object obj, int n) {

                UIText uiText = (UIText) obj;

                // A garbage text loses its view once; later passes find the view null and do
                // nothing.
                if(uiText.isGarbage()) {
                    if (uiText.getTextView() != null) {
                        layout.removeView(uiText.getTextView());
                        uiText.setTextView(null);
                    }

                } else {

                    // The view is added before its params are edited because addView supplies the
                    // default ConstraintLayout params that getLayoutParams returns. A new view is
                    // pinned to the parent's top-left corner.
                    if(uiText.getTextView() == null) {
                        TextView textv = new TextView(uiContext);
                        uiText.setTextView(textv);
                        layout.addView(textv);
                        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) uiText.getTextView().getLayoutParams());
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                        uiText.getTextView().requestLayout();
                    }

                    // GONE hidden texts take no space, and their text and placement are left as
                    // they were until shown again.
                    if(!uiText.isRender()){
                        uiText.getTextView().setVisibility(View.GONE);
                    } else {
                        uiText.getTextView().setVisibility(View.VISIBLE);

                        // general things update
                        uiText.getTextView().setText(uiText.getText());
                        uiText.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, uiText.getFontSize());
                        uiText.getTextView().setTextColor(uiText.getFontColor().intColor);

                        // specific things like alignment, margin
                        switch(uiText.getAlignment()){
                            case StartOfTheView:
                                uiText.getTextView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                                break;
                            case StartOfTheText:
                                uiText.getTextView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                break;
                            case Center:
                                uiText.getTextView().setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                break;
                            case EndOfTheText:
                                uiText.getTextView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                                break;
                            case EndOfTheView:
                                uiText.getTextView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                                break;
                        }

                        // Placement is recomputed only when positionChanged reports a change.
                        if(uiText.positionChanged()){

                            boolean xToRight = false;
                            boolean yToBottom = false;

                            // Positions are negated. A position of (-20, -40) gives margins of 20
                            // from the left and 40 from the top. A negative result flips anchoring
                            // to the right or bottom edge when a UI rect exists; without one, the
                            // negative value stays as the left or top margin.
                            int x = (int)-uiText.getGameObject().transform.position.x;
                            int y = (int)-uiText.getGameObject().transform.position.y;
                            // Scale becomes width and height in pixels, truncated. The values 0,
                            // -1 and -2 coincide with MATCH_CONSTRAINT, MATCH_PARENT and
                            // WRAP_CONTENT.
                            int w = (int)(uiText.getGameObject().transform.scale.x);
                            int h = (int)(uiText.getGameObject().transform.scale.y);


                            if(uiText.getUiRect() != null) {
                                if (x < 0) {
                                    xToRight = true;
                                    // Example: Screen.width 1080 and a rect right of 900 give x =
                                    // 180, used as the right margin.
                                    x = Screen.width - uiText.getUiRect().right;
                                }

                                if (y < 0) {
                                    yToBottom = true;
                                    y = Screen.height - uiText.getUiRect().bottom;
                                }
                            }

                            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) uiText.getTextView().getLayoutParams());

                            // Only one horizontal anchor is kept: the other side is UNSET and its
                            // margin is zeroed, so a text that switches sides never holds both
                            // constraints.
                            if(!xToRight){
                                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                layoutParams.leftMargin = x;
                                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.rightMargin = 0;

                            } else {

                                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.leftMargin = 0;
                                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                                layoutParams.rightMargin = x;

                            }

                            // The vertical axis follows the same one-anchor rule with top and
                            // bottom.
                            if(!yToBottom){

                                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                layoutParams.topMargin = y;
                                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.bottomMargin = 0;

                            } else {

                                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.topMargin = 0;
                                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                                layoutParams.bottomMargin = y;

                            }

                            layoutParams.width = w;
                            layoutParams.height = h;

                            uiText.getTextView().setLayoutParams(layoutParams);

                        }
                    }

                }

            }

            @Override
            public void onNull(int n) {

            }
        });

        // Cleared only after the whole pass, so an exception above leaves the flag set and
        // renderScene sends no further requests.
        waitingRenderCallback = false;
    }

    /**
     * Takes both connector and layout from the connection; a missing connection or a null return
     * keeps the current values.
     */
    private void tryConnection(){

        if(Core.uiEngineConnection != null){
            ConnectionReturn connectReturn = Core.uiEngineConnection.connect();
            if(connectReturn != null){
                this.activityConnector = connectReturn.getActivityConnector();
                this.layout = connectReturn.getConstraintLayout();
            }
        }

    }

    /**
     * Drops the texts of the old world; their views leave the layout on the UI thread.
     */
    public void reset() {
        // The snapshot is taken before clearing, so the posted task removes exactly the old views,
        // whatever texts are added later. Without a layout, no views are removed.
        final List<UIText> old = new ArrayList<>(uiTexts);
        uiTexts.clear();
        if (layout != null) layout.post(() -> {
            for (UIText uiText : old) {
                if (uiText.getTextView() != null) layout.removeView(uiText.getTextView());
            }
        });
    }
}
