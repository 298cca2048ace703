/*
 * Stand-in backend for this machine (the app's real servers can't be had here): the one route
 * table. Each job area registers its endpoints from its own file (AccountRoutes, OrderRoutes,
 * TripRoutes, FormRoutes, MineRoutes, ErpRoutes, ImRoutes, FileRoutes); a new endpoint goes into
 * its area's file. A route is keyed by base prefix + path, so a path two bases share
 * (api/login/pass, auth/login/pass) stays two routes.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Routes {

    /** A handler returns a Reply, or the `data` of a success envelope (any Gson-serialisable value, null allowed). */
    public interface Handler { Object handle(Req r) throws Exception; }

    /**
     * Who may call: OPEN needs no token; DRIVER and ERP need a known token and answer an unknown
     * one with the session-expiry code the calling client watches for (HttpManager "100105",
     * the ERP RetrofitFactory "100106").
     */
    public enum Auth {
        OPEN(null), DRIVER("100105"), ERP("100106");
        public final String expiredCode;
        Auth(String expiredCode) { this.expiredCode = expiredCode; }
    }

    static final class Route {
        final String method; final Auth auth; final Handler handler;
        Route(String method, Auth auth, Handler handler) { this.method = method; this.auth = auth; this.handler = handler; }
    }

    private final Map<String, Route> table = new LinkedHashMap<>();

    /**
     * Registers one endpoint. method: GET, POST, PUT or "*"; bases: one prefix or several joined by
     * '|' ("api|erp"); path without leading slash ("ad/getAd").
     */
    public Routes add(String method, String bases, String path, Auth auth, Handler handler) {
        for (String base : bases.split("\\|")) {
            String key = base + "/" + path;
            if (table.put(key, new Route(method, auth, handler)) != null)
                throw new IllegalStateException("backend: route registered twice: " + key);
        }
        return this;
    }

    public Routes get(String bases, String path, Auth auth, Handler h) { return add("GET", bases, path, auth, h); }
    public Routes post(String bases, String path, Auth auth, Handler h) { return add("POST", bases, path, auth, h); }
    public Routes any(String bases, String path, Auth auth, Handler h) { return add("*", bases, path, auth, h); }

    /** Exact match first, then the longest registered "prefix/*" entry (for /h5/..., /files/...). */
    Route find(String base, String path) {
        Route r = table.get(base + "/" + path);
        if (r != null) return r;
        String p = base + "/" + path;
        while (p.contains("/")) {
            p = p.substring(0, p.lastIndexOf('/'));
            r = table.get(p + "/*");
            if (r != null) return r;
        }
        return null;
    }

    public int size() { return table.size(); }

    /** The full table, in the order the areas register. */
    static Routes all(Backend b) {
        Routes t = new Routes();
        AccountRoutes.register(t, b);
        OrderRoutes.register(t, b);
        TripRoutes.register(t, b);
        FormRoutes.register(t, b);
        MineRoutes.register(t, b);
        ErpRoutes.register(t, b);
        ImRoutes.register(t, b);
        FileRoutes.register(t, b);
        return t;
    }
}
