/*
 * Answers share requests from in-memory data. The two code routes require id and type, then take a
 * new id from Store. They render a 280-pixel QR PNG of "shareId=<id>" into Store.files under
 * /shareCode/ and return its loopback URL on the server's port. The trajectory route keeps the
 * session user's pictures inside the latitude/longitude rectangle, whose corners may come in
 * either order, and inside an optional start/stop span compared as text. Its footprint list is
 * always empty.
 */
package apiserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Shares: a new share's QR code (PNG of "shareId=..") kept among the server's files, answered as
 * its full URL for Glide; and the pictures inside a shared track's area and time.
 */
class ShareModule {

    /** One share a code was made for. */
    static class Share {
        long shareId;
        String codePath;
    }

    /** Edge of a code image in pixels. */
    private static final int CODE_SIZE = 280;

    private final ApiServer server;
    private final Store store;

    private ShareModule(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        ShareModule module = new ShareModule(server);
        server.route("dic/appletPic", module::code);
        server.route("dic/appPicShare", module::code);
        server.route("footprintNote/shareTrajectory", module::trajectory);
    }

    /** Makes the share's code (id and type are needed) and answers the address of its code image. */
    private Object code(Req req) throws ApiError {
        req.need("id");
        req.need("type");
        Share share = new Share();
        share.shareId = store.newId();
        String path = "/shareCode/" + share.shareId + ".png";
        store.files.put(path, qrPng("shareId=" + share.shareId));
        share.codePath = "http://127.0.0.1:" + server.port() + path;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("picPath", share.codePath);
        return data;
    }

    /**
     * The user's pictures in the rectangle and time span, true coordinates (isEncryption 1).
     * The app writes no footprint notes, so none are kept.
     */
    private Object trajectory(Req req) throws ApiError {
        Store.User user = req.user();
        double minLat = Math.min(req.dbl("latitude"), req.dbl("latitude1"));
        double maxLat = Math.max(req.dbl("latitude"), req.dbl("latitude1"));
        double minLng = Math.min(req.dbl("longitude"), req.dbl("longitude1"));
        double maxLng = Math.max(req.dbl("longitude"), req.dbl("longitude1"));
        String start = req.str("startTime");
        String stop = req.str("stopTime");
        List<Map<String, Object>> nearPics = new ArrayList<>();
        for (Store.Picture picture : store.picturesOf(user.userId)) {
            String time = picture.picTime == null || picture.picTime.isEmpty() ? picture.createTime : picture.picTime;
            if (picture.latitude < minLat || picture.latitude > maxLat
                    || picture.longitude < minLng || picture.longitude > maxLng
                    || !start.isEmpty() && time.compareTo(start) < 0
                    || !stop.isEmpty() && time.compareTo(stop) > 0) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("picId", String.valueOf(picture.picId));
            bean.put("picPath", picture.picPath);
            bean.put("latitude", picture.latitude);
            bean.put("longitude", picture.longitude);
            bean.put("memoryPicShootingTime", time);
            nearPics.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nearPics", nearPics);
        data.put("footprintNotes", new ArrayList<>());
        return data;
    }

    /** A QR code of the text as PNG bytes: black modules on white. */
    static byte[] qrPng(String text) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
