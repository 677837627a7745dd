/*
 * Single link of a station chain. start applies doStationWork to the cargo and forwards the same
 * object to the next station only on a true result.
 */
package com.melvenex.canteen.http_url_connection.station;

public abstract class HttpStation {

    private HttpStation nextStation;

    /**
     * Gives back the newly linked station so a builder can keep appending at the tail.
     */
    public <K extends HttpStation> HttpStation next(K nextStation) {
        this.nextStation = nextStation;
        return this.nextStation;
    }

    public HttpStationCargo start(HttpStationCargo stationCargo) {
        if (doStationWork(stationCargo)) {
            if (nextStation != null) {
                return nextStation.start(stationCargo);
            } else {
                return stationCargo;
            }
        }
        return stationCargo;
    }

    /**
     * A false result stops the chain, and the cargo is returned as is.
     */
    public abstract boolean doStationWork(HttpStationCargo stationCargo);
}
