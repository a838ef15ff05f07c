// Stand-in for the farming web service at https://api.example/wsFarming.asmx: a SOAP 1.1 server over
// stubs/records.csv. Every account pays with 0 credits until a test's own call to setAccount.
package farming;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FarmingService {

    private static final String NAMESPACE = "http://tempuri.org/";
    private static final List<Map<String, String>> RECORDS = new ArrayList<>();
    private static final Map<String, Float> CREDITS = new ConcurrentHashMap<>();
    private static final Map<String, String> PAYS = new ConcurrentHashMap<>();
    // A saved farm's id is its place in this list, counted from 1.
    private static final List<List<Map<String, String>>> FARMS = new ArrayList<>();
    private static LocalDate asOf;
    private static HttpsServer server;

    // Starts the service on 127.0.0.1:443 once in this JVM, and sets every account back to unpaid.
    public static synchronized void start() throws Exception {
        CREDITS.clear();
        PAYS.clear();
        if (server != null) {
            return;
        }
        List<String> lines = Files.readAllLines(Paths.get("stubs/records.csv"));
        asOf = LocalDate.parse(lines.get(0).substring("# as of ".length()));
        String[] columns = lines.get(1).split(",");
        for (String line : lines.subList(2, lines.size())) {
            Map<String, String> record = new LinkedHashMap<>();
            String[] values = line.split(",");
            for (int i = 0; i < columns.length; i++) {
                record.put(columns[i], values[i]);
            }
            RECORDS.add(record);
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("stubs/api.example.p12"), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/wsFarming.asmx", FarmingService::handle);
        server.start();
    }

    // A test's own call: the credits and pay flag that the account with this email is answered.
    public static void setAccount(String email, float credits, String pays) {
        CREDITS.put(email, credits);
        PAYS.put(email, pays);
    }

    public static synchronized List<String> savedRecordIds(int farmId) {
        return FARMS.get(farmId - 1).stream().map(record -> record.get("ID")).collect(Collectors.toList());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int status = 200;
        try {
            envelope.parse(exchange.getRequestBody());
            String operation = envelope.bodyIn.getName();
            envelope.setOutputSoapObject(new SoapObject(NAMESPACE, operation + "Response")
                    .addProperty(operation + "Result", answer(operation, envelope.bodyIn)));
            envelope.write(out);
        } catch (Exception e) {
            status = 500;
            out.reset();
            out.write(e.toString().getBytes());
        }
        exchange.sendResponseHeaders(status, out.size());
        out.writeTo(exchange.getResponseBody());
        exchange.close();
    }

    private static Object answer(String operation, SoapObject request) {
        switch (operation) {
            case "GetFarmPath":
                double[][] path = points(request);
                return toSoap(select(record -> distance(path, point(record)) <= 50));
            case "GetFarmPathPolygon":
                return toSoap(select(inside(points(request))));
            case "GetFarmPathPolygonSolds":
                LocalDate since = asOf.minusMonths(Integer.parseInt(request.getPropertyAsString("Months")));
                return toSoap(select(inside(points(request)).and(record -> {
                    LocalDate sale = LocalDate.parse(record.get("LatestSaleRecordingDate"));
                    return sale.isAfter(since) && !sale.isAfter(asOf);
                })));
            case "GetUserCredits":
                return String.valueOf(CREDITS.getOrDefault(email(request), 0f));
            case "UserPaysForFarms":
                return PAYS.getOrDefault(email(request), "yes");
            case "CreateFarm":
                Set<String> named = new HashSet<>();
                SoapObject list = (SoapObject) request.getProperty("records");
                for (int i = 0; i < list.getPropertyCount(); i++) {
                    named.add(key(((SoapObject) list.getProperty(i))::getPropertyAsString));
                }
                return save(select(record -> named.contains(key(record::get))));
            case "CreateFarmPolygon":
                return save(select(inside(points(request))));
            default:
                throw new IllegalArgumentException("no operation " + operation);
        }
    }

    private static String key(Function<String, String> field) {
        return field.apply("FIPS") + "|" + field.apply("Zip") + "|" + field.apply("APN");
    }

    private static String email(SoapObject request) {
        return ((SoapObject) request.getProperty("user")).getPropertyAsString("Email");
    }

    private static List<Map<String, String>> select(Predicate<Map<String, String>> rule) {
        return RECORDS.stream().filter(rule).collect(Collectors.toList());
    }

    private static synchronized SoapObject save(List<Map<String, String>> records) {
        FARMS.add(records);
        return new SoapObject(NAMESPACE, "LPSFarm").addProperty("ID", FARMS.size()).addProperty("LstRecords", toSoap(records));
    }

    private static SoapObject toSoap(List<Map<String, String>> records) {
        SoapObject list = new SoapObject(NAMESPACE, "ArrayOfLPSFarmRecord");
        for (Map<String, String> record : records) {
            SoapObject soapRecord = new SoapObject(NAMESPACE, "LPSFarmRecord");
            record.forEach(soapRecord::addProperty);
            list.addProperty("LPSFarmRecord", soapRecord);
        }
        return list;
    }

    // LineString is "lng lat,lng lat,...".
    private static double[][] points(SoapObject request) {
        String[] pairs = request.getPropertyAsString("LineString").split(",");
        double[][] points = new double[pairs.length][];
        for (int i = 0; i < pairs.length; i++) {
            String[] lngLat = pairs[i].trim().split(" ");
            points[i] = new double[] {Double.parseDouble(lngLat[0]), Double.parseDouble(lngLat[1])};
        }
        return points;
    }

    private static double[] point(Map<String, String> record) {
        return new double[] {Double.parseDouble(record.get("Longitude")), Double.parseDouble(record.get("Latitude"))};
    }

    private static Predicate<Map<String, String>> inside(double[][] polygon) {
        Path2D.Double shape = new Path2D.Double(Path2D.WIND_EVEN_ODD);
        shape.moveTo(polygon[0][0], polygon[0][1]);
        for (double[] point : polygon) {
            shape.lineTo(point[0], point[1]);
        }
        return record -> {
            double[] p = point(record);
            return shape.contains(p[0], p[1]);
        };
    }

    // Metres from the point to the nearest segment of the path, on a flat map around the point.
    private static double distance(double[][] path, double[] p) {
        double metresPerLng = 111_320 * Math.cos(Math.toRadians(p[1])), metresPerLat = 110_540;
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < path.length; i++) {
            double[] a = path[i], b = path[Math.min(i + 1, path.length - 1)];
            nearest = Math.min(nearest, Line2D.ptSegDist((a[0] - p[0]) * metresPerLng, (a[1] - p[1]) * metresPerLat,
                    (b[0] - p[0]) * metresPerLng, (b[1] - p[1]) * metresPerLat, 0, 0));
        }
        return nearest;
    }
}
