/*
 * A singly linked chain of work steps. start runs this station's work and passes the same cargo on
 * to the next station only when that work returns true.
 */
package com.melvenex.canteen.okhttp.station;

public abstract class HttpStation {

    private HttpStation nextStation;

    public <K extends HttpStation> HttpStation next(final K station){
        // Calling next again on the same station replaces its link rather than adding a branch.
        nextStation = station;
        return station;
    }

    public void start(final OkHttpStationCargo cargo){
        boolean shouldContinue = doStationWork(cargo);
        if (shouldContinue && nextStation != null){
            nextStation.start(cargo);
        }
    }

    public abstract boolean doStationWork(final OkHttpStationCargo cargo);
}
