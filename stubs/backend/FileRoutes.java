/*
 * Stand-in backend for this machine (the app's real servers can't be had here): uploads (the
 * bytes are kept in memory and served back under /files/<name>) and the H5 pages under /h5/,
 * which are web views of the real product and are not rebuilt here: each answers a minimal page
 * naming the page asked for.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Routes.Auth.DRIVER;
import static backend.Routes.Auth.ERP;
import static backend.Routes.Auth.OPEN;

final class FileRoutes {

    static void register(Routes t, Backend b) {
        Store s = b.store();

        t.post("api", "img/upload", DRIVER, r -> {
            JsonArray urls = new JsonArray();
            for (Req.Part p : parts(r)) urls.add(store(b, p));
            return urls;
        });
        t.post("api", "img/uploadH5", DRIVER, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("imgUrl", store(b, one(r)));
            o.addProperty("shibie", false); // no recogniser of ID cards or licences here
            return o;
        });
        t.post("api", "img/head/img/update", DRIVER, r -> {
            String url = store(b, one(r));
            Req.need(r.user(), "user").addProperty("headPic", url);
            JsonArray a = new JsonArray(); a.add(url);
            return a;
        });
        t.post("erp", "imgFile/media/upload", ERP, r -> store(b, one(r)));

        t.get("files", "*", OPEN, r -> {
            Store.Blob blob = s.file(r.path);
            if (blob == null) return new Req.Reply(404, "text/plain", ("no file " + r.path).getBytes());
            return new Req.Reply(200, blob.contentType, blob.bytes);
        });
        t.get("h5", "*", OPEN, r -> Req.html(r.path.isEmpty() ? "index.html" : r.path,
                "Stand-in page: the H5 page \"" + r.path + "\" of the real site is not available on this machine."));
        t.get("h5", "", OPEN, r -> Req.html("index.html", "Stand-in page: the H5 site root."));
    }

    static java.util.List<Req.Part> parts(Req r) {
        if (r.files().isEmpty()) throw Req.fail("400", "no file part");
        return r.files();
    }

    static Req.Part one(Req r) {
        Req.Part p = r.firstFile();
        if (p == null) throw Req.fail("400", "no file part");
        return p;
    }

    static String store(Backend b, Req.Part p) {
        String name = p.filename == null ? "" : p.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "") : "";
        return b.url("/files/" + b.store().putFile(ext, p.contentType, p.bytes));
    }
}
