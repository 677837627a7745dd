/*
 * Links stations in the order add is called and returns the first as the chain head.
 */
package com.melvenex.canteen.http_client_api23.station;

public class HttpStationBuilder {

    private HttpStation startStation = null;
    private HttpStation currentStation = null;

    public static HttpStationBuilder create() {
        return new HttpStationBuilder();
    }

    /**
     * The first station added becomes the head. Each later one is linked after the current tail,
     * which then moves to it. build returns null when nothing was added.
     */
    public HttpStationBuilder add(HttpStation httpStation) {
        if (startStation == null) {
            startStation = httpStation;
        }

        if (currentStation == null) {
            currentStation = httpStation;
        } else {
            currentStation = currentStation.next(httpStation);
        }
        return this;
    }

    public HttpStation build() {
        return startStation;
    }

}
