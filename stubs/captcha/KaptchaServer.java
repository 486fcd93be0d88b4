/*
 * Stand-in for the traffic police site's captcha server, which cannot be reached here. It answers
 * GET /was/Kaptcha.jpg on 127.0.0.1 with a newly drawn JPEG of a random four-character code and a
 * new JSESSIONID session cookie. Run alone: java stubs/captcha/KaptchaServer.java [port]
 */
package captcha;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

public class KaptchaServer {
	private static final String CHARS="abcdefhkmnprstuvwxy2345678";
	private static final SecureRandom random=new SecureRandom();

	/** Starts the server on 127.0.0.1:port (0 picks a free port). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),port),0);
		server.createContext("/",exchange->{
			if (!exchange.getRequestMethod().equals("GET")||!exchange.getRequestURI().getPath().equals("/was/Kaptcha.jpg")){
				exchange.sendResponseHeaders(404,-1);
				exchange.close();
				return;
			}
			byte[] jpeg=draw();
			exchange.getResponseHeaders().add("Content-Type","image/jpeg");
			exchange.getResponseHeaders().add("Set-Cookie","JSESSIONID="+UUID.randomUUID().toString().replace("-","").toUpperCase()+"; Path=/");
			exchange.sendResponseHeaders(200,jpeg.length);
			try (OutputStream os=exchange.getResponseBody()){
				os.write(jpeg);
			}
		});
		server.start();
		return server;
	}

	private static byte[] draw() throws IOException {
		BufferedImage img=new BufferedImage(120,40,BufferedImage.TYPE_INT_RGB);
		Graphics2D g=img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0,0,120,40);
		g.setFont(new Font(Font.SANS_SERIF,Font.BOLD,28));
		for (int i=0;i<4;i++){
			g.setColor(new Color(random.nextInt(160),random.nextInt(160),random.nextInt(160)));
			g.drawString(String.valueOf(CHARS.charAt(random.nextInt(CHARS.length()))),8+i*27,30+random.nextInt(6)-3);
		}
		g.dispose();
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		ImageIO.write(img,"jpg",out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		start(args.length>0?Integer.parseInt(args[0]):8080);
	}
}
