/*
 * Bundles the connector and the ConstraintLayout that a UI connection returns. UIEngine copies
 * both when it connects, sending render requests through the connector and adding text views to
 * the layout.
 */
package com.company.app.Engines.UI;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConnectionReturn {
    private ActivityConnector activityConnector;
    private ConstraintLayout constraintLayout;

    public ConnectionReturn(ActivityConnector activityConnector, ConstraintLayout constraintLayout) {
        this.activityConnector = activityConnector;
        this.constraintLayout = constraintLayout;
    }

    public ActivityConnector getActivityConnector() {
        return activityConnector;
    }

    public void setActivityConnector(ActivityConnector activityConnector) {
        this.activityConnector = activityConnector;
    }

    public ConstraintLayout getConstraintLayout() {
        return constraintLayout;
    }

    public void setConstraintLayout(ConstraintLayout constraintLayout) {
        this.constraintLayout = constraintLayout;
    }
}
