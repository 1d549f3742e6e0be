/*
 * Immutable holder that bundles a ContentContract and an AnalyticsSink telemetry sink, so both can
 * be passed around as one value.
 */
package app.di.config;

import app.advert.ContentContract;
import app.statistics.AnalyticsSink;

public final class PlayerDependencies {

    public final ContentContract contentContract;
    public final AnalyticsSink telemetry;

    public PlayerDependencies(final ContentContract contentContract,
                              final AnalyticsSink telemetry) {
        this.contentContract = contentContract;
        this.telemetry = telemetry;
    }
}
