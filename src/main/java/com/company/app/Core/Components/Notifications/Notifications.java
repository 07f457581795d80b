package com.company.app.Core.Components.Notifications;

public class Notifications {
    /**
     * Notification channel ids and display names for the marketplace and the package builder.
     */
    public String marketPlaceCI = "market_place", marketPlaceCN = "MarketPlace";//Canal Id, Canal Name  (Market place files)
    public String packageBuilderCI = "package_builder", packageBuilderCN = "CloudBuild";//Canal Id, Canal Name  (Package builder engine)
}
