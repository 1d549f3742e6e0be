/*
 * What the presenter can call back on the rating screen: set the rating shown.
 */
package app.rate;

public interface AppRateView {
    void setRating(int rating);
}
