// Stand-in for RxHttp's file cookie store (the library is not served by any registry), written for this app's calls.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Keeps cookies in memory and their persistent ones in a file in the given folder,
 * one "domain TAB cookie" line each.
 */
public class CookieStore implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File dir) {
        file = new File(dir, "cookies.txt");
        if (!file.isFile()) {
            return;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            String line;
            while ((line = source.readUtf8Line()) != null) {
                int tab = line.indexOf('\t');
                if (tab <= 0) {
                    continue;
                }
                HttpUrl url = HttpUrl.parse("https://" + line.substring(0, tab) + "/");
                Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        } catch (IOException ignored) {
            // An unreadable file starts an empty store.
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie c : list) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                        && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            cookies.add(c);
        }
        save();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie c = it.next();
            if (c.expiresAt() < now) {
                it.remove();
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    private void save() {
        file.getParentFile().mkdirs();
        long now = System.currentTimeMillis();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            for (Cookie c : cookies) {
                if (c.persistent() && c.expiresAt() >= now) {
                    sink.writeUtf8(c.domain()).writeUtf8("\t").writeUtf8(c.toString()).writeUtf8("\n");
                }
            }
        } catch (IOException ignored) {
            // Cookies stay in memory when the file can't be written.
        }
    }
}
