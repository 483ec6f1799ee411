/*
 * Stand-in for the remote query service that the screens ask, which can't be reached from here.
 * It answers the same query URL on 127.0.0.1 with pods that Symja computes from the query's form,
 * and serves each pod's image as a PNG that it renders. Written from what the screens read of a
 * reply: each pod's title and the src of its images.
 */
package querystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

public final class QueryService {
	/** The app's endpoint setting, a system property. */
	public static final String SETTING = "advcal.query.url";
	static final String PATH = "/v2/query";

	private final ExprEvaluator symja = new ExprEvaluator();
	private final HttpServer server;
	private final String base;

	public QueryService() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext(PATH, this::query);
		server.createContext("/image", this::image);
		server.start();
	}

	/** Starts one stand-in for this JVM and points the app's endpoint setting at it. */
	public static synchronized void serveApp() throws IOException {
		if (System.getProperty(SETTING) == null) {
			System.setProperty(SETTING, new QueryService().base + PATH);
		}
	}

	private void query(HttpExchange exchange) throws IOException {
		String input = parameters(exchange).getOrDefault("input", "");
		StringBuilder xml = new StringBuilder();
		try {
			List<String> pods = answer(input);
			xml.append("<queryresult success=\"true\">\n");
			xml.append(pod("Input interpretation", text(input)));
			for (String pod : pods) xml.append(pod);
		} catch (RuntimeException e) {
			// Symja couldn't read or evaluate it.
			xml = new StringBuilder("<queryresult success=\"false\">\n");
		}
		xml.append("</queryresult>\n");
		reply(exchange, "text/xml; charset=utf-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
	}

	/** The result pods for one query, by its form; throws when Symja has no answer. */
	private List<String> answer(String input) {
		List<String> pods = new ArrayList<String>();
		Matcher m;
		if ((m = match("plot (.+)", input)) != null) {
			String f = symja(m.group(1));
			double[] y = range(curve(f));
			String range = String.format(Locale.ROOT, "y from %.2f to %.2f", y[0], y[1]);
			pods.add(pod("Plot", image(parameter("plot", f) + "&amp;" + parameter("text", range))));
		} else if ((m = match("solve (.+) for (\\w+)", input)) != null) {
			pods.add(solutions("Solution", call("Solve", symja(m.group(1)) + "," + m.group(2))));
		} else if ((m = match("(.+) over the integers", input)) != null) {
			String e = symja(m.group(1));
			pods.add(solutions("Integer solution", call("Solve", e + "," + variables(e) + ",Integers")));
		} else if ((m = match("limit (.+?)(?: as (\\w+)->(.+))?", input)) != null) {
			String x = m.group(2) == null ? "x" : m.group(2);
			String point = m.group(3) == null ? "Infinity" : symja(m.group(3));
			pods.add(pod("Limit", text(call("Limit", symja(m.group(1)) + "," + x + "->" + point))));
		} else if ((m = match("(?:(\\d+)-th )?derivative of (.+)", input)) != null) {
			String order = m.group(1) == null ? "1" : m.group(1);
			pods.add(pod("Derivative", text(call("D", symja(m.group(2)) + ",{x," + order + "}"))));
		} else if ((m = match("integrate (.+) from (\\w+)=(.+) to (.+)", input)) != null) {
			String bounds = "{" + m.group(2) + "," + symja(m.group(3)) + "," + symja(m.group(4)) + "}";
			pods.add(pod("Definite integral", text(call("Integrate", symja(m.group(1)) + "," + bounds))));
		} else if ((m = match("integrate (.+) d(\\w+)", input)) != null) {
			pods.add(pod("Indefinite integral", text(call("Integrate", symja(m.group(1)) + "," + m.group(2)))));
		} else if ((m = match("(minimize|maximize) ([^,]+),(.*)", input)) != null) {
			String f = symja(m.group(2)), conditions = m.group(3).trim();
			boolean min = m.group(1).equals("minimize");
			IAST best = conditions.isEmpty() ? (IAST) call(min ? "Minimize" : "Maximize", f + "," + variables(f))
					: extremum(f, symja(conditions), min);
			pods.add(pod(min ? "Global minimum" : "Global maximum", text(best.arg1() + " at " + rules(best.arg2()))));
		} else if ((m = match("factor (\\d+)", input)) != null) {
			StringBuilder product = new StringBuilder();
			for (IExpr factor : (IAST) call("FactorInteger", m.group(1))) {
				IAST pe = (IAST) factor;
				product.append(product.length() == 0 ? "" : "*").append(pe.arg1());
				if (!pe.arg2().isOne()) product.append("^").append(pe.arg2());
			}
			pods.add(pod("Prime factorization", text(product)));
		} else if ((m = match("(factor|expand|simplify) (.+)", input)) != null) {
			String fn = Character.toUpperCase(m.group(1).charAt(0)) + m.group(1).substring(1);
			pods.add(pod(fn.equals("Expand") ? "Expanded form" : "Result", text(call(fn, symja(m.group(2))))));
		} else if (input.matches(".*[=<>,].*")) {
			// An equation, an inequality, or a system of them.
			String e = symja(input.contains(",") ? "{" + input + "}" : input);
			boolean inequality = input.matches(".*[<>].*");
			IExpr solved = call(inequality ? "Reduce" : "Solve", e + "," + variables(e));
			// Reduce leaves an inequality it can't solve as it was.
			boolean unsolved = inequality && solved.equals(symja.eval(e));
			pods.add(inequality ? pod("Solution", text(unsolved ? intervals(e) : solved)) : solutions("Solution", solved));
		} else {
			IExpr result = symja.eval(symja(input));
			if (result.toString().equals("Null")) throw new IllegalArgumentException("no result for " + input);
			pods.add(pod("Result", text(result)));
		}
		return pods;
	}

	private static Matcher match(String form, String input) {
		Matcher m = Pattern.compile(form).matcher(input.trim());
		return m.matches() ? m : null;
	}

	/** The way users type it, in Symja's syntax: "=" for equality. */
	private static String symja(String typed) {
		return typed.trim().replaceAll("(?<![<>=!])=(?!=)", "==");
	}

	private String variables(String e) {
		return symja.eval("Variables(Level({" + e + "},{-1}))").toString();
	}

	/** Evaluates fn(args); one that stays unevaluated, or gives no answer, has none. */
	private IExpr call(String fn, String args) {
		IExpr result = symja.eval(fn + "(" + args + ")");
		if (result.toString().startsWith(fn + "(") || result.toString().equals("{}")) {
			throw new IllegalArgumentException(fn + " has no answer for " + args);
		}
		return result;
	}

	/**
	 * {value, point}: the least (or greatest) value of f where every condition holds, among the
	 * points where f's gradient is zero and the Lagrange points of f on each condition and on each
	 * pair of them, taken as equations left - right = 0.
	 */
	private IAST extremum(String f, String conditions, boolean min) {
		String vars = variables(f);
		List<String> g = new ArrayList<String>();
		for (IExpr condition : (IAST) symja.eval("{" + conditions + "}")) {
			g.add("Apply(Subtract," + condition + ")");
		}
		List<List<String>> constraints = new ArrayList<List<String>>();
		constraints.add(List.of());
		for (int i = 0; i < g.size(); i++) {
			constraints.add(List.of(g.get(i)));
			for (int j = i + 1; j < g.size(); j++) constraints.add(List.of(g.get(i), g.get(j)));
		}
		String best = null, point = null;
		double bestValue = 0;
		for (List<String> on : constraints) {
			// The multipliers are $l1, $l2: no name the user can type.
			StringBuilder lagrange = new StringBuilder("0"), equations = new StringBuilder();
			StringBuilder unknowns = new StringBuilder(vars);
			for (int k = 0; k < on.size(); k++) {
				lagrange.append("+$l").append(k + 1).append("*Grad(").append(on.get(k)).append(",").append(vars).append(")");
				equations.append(k == 0 ? "" : ",").append(on.get(k)).append("==0");
				unknowns.insert(unknowns.length() - 1, ",$l" + (k + 1));
			}
			String gradients = "Thread(Grad(" + f + "," + vars + ")==" + lagrange + ")";
			IExpr solved = symja.eval("Solve(Join(" + gradients + ",{" + equations + "})," + unknowns + ")");
			if (!solved.isList()) continue;
			for (IExpr solution : (IAST) solved) {
				IExpr values = symja.eval(vars + "/." + solution);
				String met = "AllTrue(" + values + ",RealValuedNumericQ)&&AllTrue({" + conditions + "}/." + solution + ",TrueQ)";
				if (!symja.eval(met).isTrue()) continue;
				IExpr value = symja.eval("(" + f + ")/." + solution);
				if (best == null || (min ? value.evalDouble() < bestValue : value.evalDouble() > bestValue)) {
					best = value.toString();
					bestValue = value.evalDouble();
					point = "Thread(" + vars + "->" + values + ")";
				}
			}
		}
		if (best == null) throw new IllegalArgumentException("no point meets " + conditions);
		return (IAST) symja.eval("{" + best + "," + point + "}");
	}

	/**
	 * The solution set of one inequality in one variable, from the real roots of left - right = 0
	 * and whether it holds at each root and between them.
	 */
	private String intervals(String inequality) {
		IAST x = (IAST) symja.eval(variables(inequality));
		if (inequality.startsWith("{") || x.argSize() != 1) throw new IllegalArgumentException("can't solve " + inequality);
		IExpr found = symja.eval("SortBy(Values(Flatten(Solve(Apply(Subtract," + inequality + ")==0," + x.arg1() + ",Reals))),N)");
		if (!found.isList()) throw new IllegalArgumentException("no roots for " + inequality);
		IAST roots = (IAST) found;
		int n = roots.argSize();
		// Piece 2i + 1 is root i; the even pieces are the open intervals below, between and above them.
		boolean[] holds = new boolean[2 * n + 1];
		for (int k = 0; k <= 2 * n; k++) {
			String at = n == 0 ? "0" : k == 0 ? roots.arg1() + "-1" : k == 2 * n ? roots.get(n) + "+1"
					: k % 2 == 1 ? roots.get(k / 2 + 1).toString() : "(" + roots.get(k / 2) + "+" + roots.get(k / 2 + 1) + ")/2";
			holds[k] = symja.eval("(" + inequality + ")/." + x.arg1() + "->(" + at + ")").isTrue();
		}
		List<String> set = new ArrayList<String>();
		for (int k = 0; k <= 2 * n; k++) {
			if (!holds[k] || k > 0 && holds[k - 1]) continue;
			int end = k;
			while (end < 2 * n && holds[end + 1]) end++;
			String lower = k == 0 ? null : roots.get((k + 1) / 2).toString();
			String upper = end == 2 * n ? null : roots.get(end / 2 + 1).toString();
			String from = k % 2 == 1 ? "<=" : "<", to = end % 2 == 1 ? "<=" : "<";
			set.add(lower == null ? (upper == null ? "True" : x.arg1() + to + upper)
					: upper == null ? x.arg1() + from.replace('<', '>') + lower : lower + from + x.arg1() + to + upper);
		}
		return set.isEmpty() ? "False" : String.join(" || ", set);
	}

	private static String rules(IExpr rules) {
		return rules.toString().replaceAll("[{}]", "").replace("->", " = ").replace(",", ", ");
	}

	/** One image for each solution in the list Solve gives. */
	private String solutions(String title, IExpr solved) {
		IAST list = (IAST) solved;
		StringBuilder images = new StringBuilder();
		for (IExpr solution : list) {
			images.append(text(rules(solution)));
		}
		return pod(list.argSize() == 1 ? title : title + "s", images);
	}

	/** A subpod whose image shows the text. */
	private String text(Object shown) {
		return image(parameter("text", shown.toString()));
	}

	/** A subpod whose image this service renders from the parameters, "&amp;" between them. */
	private String image(String parameters) {
		return "<subpod><img src=\"" + base + "/image?" + parameters + "\"/></subpod>";
	}

	private static String parameter(String name, String value) {
		return name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static String pod(String title, CharSequence subpods) {
		return "<pod title=\"" + title + "\">" + subpods + "</pod>\n";
	}

	/** The lines of Symja's Plot of f over -10 ≤ x ≤ 10, as (x, y) points. */
	private List<List<double[]>> curve(String f) {
		IAST lines = (IAST) symja.eval("Cases(Plot(" + f + ",{x,-10,10}),Line(p_):>p,Infinity)");
		List<List<double[]>> curve = new ArrayList<List<double[]>>();
		for (IExpr line : lines) {
			List<double[]> points = new ArrayList<double[]>();
			for (IExpr point : (IAST) line) {
				IAST xy = (IAST) point;
				points.add(new double[] { xy.arg1().evalDouble(), xy.arg2().evalDouble() });
			}
			curve.add(points);
		}
		return curve;
	}

	/** The lowest and highest y of the curve. */
	private static double[] range(List<List<double[]>> curve) {
		double[] y = { Double.MAX_VALUE, -Double.MAX_VALUE };
		for (List<double[]> line : curve) {
			for (double[] p : line) {
				y[0] = Math.min(y[0], p[1]);
				y[1] = Math.max(y[1], p[1]);
			}
		}
		return y;
	}

	private void image(HttpExchange exchange) throws IOException {
		Map<String, String> parameters = parameters(exchange);
		String text = parameters.getOrDefault("text", "");
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 18);
		Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		int textWidth = measure.getFontMetrics(font).stringWidth(text);
		boolean plot = parameters.containsKey("plot");
		int width = Math.max(plot ? 320 : 1, textWidth + 16), height = plot ? 270 : 32;
		BufferedImage png = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = png.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		if (plot) {
			List<List<double[]>> curve = curve(parameters.get("plot"));
			double[] yRange = range(curve);
			double minY = yRange[0], spanY = yRange[1] > yRange[0] ? yRange[1] - yRange[0] : 1;
			g.setColor(Color.GRAY);
			g.drawLine(width / 2, 0, width / 2, 240);
			g.setColor(new Color(0x1E5AA8));
			g.setStroke(new BasicStroke(2));
			for (List<double[]> line : curve) {
				Path2D path = new Path2D.Double();
				for (double[] p : line) {
					double x = (p[0] + 10) / 20 * (width - 1), y = 239 - (p[1] - minY) / spanY * 239;
					if (path.getCurrentPoint() == null) path.moveTo(x, y); else path.lineTo(x, y);
				}
				g.draw(path);
			}
		}
		g.setColor(Color.BLACK);
		g.setFont(font);
		g.drawString(text, 8, height - 9);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(png, "png", bytes);
		reply(exchange, "image/png", bytes.toByteArray());
	}

	private static Map<String, String> parameters(HttpExchange exchange) {
		Map<String, String> parameters = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				parameters.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return parameters;
	}

	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
