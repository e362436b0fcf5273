/*
 * Starts the two server stand-ins together on loopback ports: the district's student information
 * server (com.galrator.stubs.sis.DistrictServer, district.json) and the facade with its REST and
 * OpenID stand-ins (FacadeServer, facade-data.json). Both data files describe the same district,
 * account and students; the facade's MFE session takes only the service tickets that this
 * district server holds live.
 *
 * Start: see the README. Arguments: [district port [facade port [district API version]]], 8080 and
 * 8081 by default, the API version of district.json unless given (below 3 for the older app).
 * The Parse push server stand-in (ParseServer) starts on 8082, with the keys of the app's manifest.
 */
package com.galrator.stubs.facade;

import com.galrator.stubs.sis.DistrictServer;

import java.io.IOException;

public final class StandIns {
    private StandIns() { }

    public static void main(String[] args) throws IOException {
        int districtPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int facadePort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        DistrictServer district = new DistrictServer(DistrictServer.Companion.loadData(args.length > 2 ? args[2] : null), districtPort).start();
        FacadeServer facade = new FacadeServer(facadePort, FacadeData.loadDefault(), district::hasSession).start();
        ParseServer parse = new ParseServer(8082, "galrator-portal", "portal-client").start();
        System.out.println("District server stand-in on " + district.getUrl());
        System.out.println("Parse push server stand-in on " + parse.url());
        System.out.println("Facade, REST and OpenID stand-ins on http://localhost:" + facade.port());
    }
}
