/*
 * Stand-in for the almanac website: a local HTTP server on loopback that answers
 * /huangli/Y-M-D.html with a page holding the classes PerpetualCalendarLunarActivity reads,
 * each filled for that date from cn.6tail:lunar.
 */
package localserver;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlmanacServer {
    private static final Pattern PATH = Pattern.compile("/huangli/(\\d+)-(\\d+)-(\\d+)\\.html");

    /** Starts on a free loopback port and returns the address to use in place of the website's. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/huangli/", exchange -> {
            Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
            byte[] body;
            int status = 200;
            if (m.matches()) {
                body = page(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/huangli/";
    }

    static String page(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<div class=\"kalendar_foot_global\">" + lunar + "</div>"
                + "<div class=\"suitable_con huanglisuoyi\">" + String.join(" ", lunar.getDayYi()) + "</div>"
                + "<div class=\"suitable_con huanglisuoji\">" + String.join(" ", lunar.getDayJi()) + "</div>"
                + "<span class=\"jishen\">" + lunar.getDayPositionCaiDesc() + "</span>"
                + "<span class=\"jishen\">冲" + lunar.getDayChongDesc() + " 煞" + lunar.getDaySha() + "</span>"
                + "<span class=\"cs\">" + String.join(" ", lunar.getDayJiShen()) + "</span>"
                + "<span class=\"cs\">" + String.join(" ", lunar.getDayXiongSha()) + "</span>"
                + "<span class=\"solar\">" + lunar.getDayPositionTai() + "</span>"
                + "<span class=\"solar\">" + lunar.getDayNaYin() + "</span>"
                + "</body></html>";
    }
}
