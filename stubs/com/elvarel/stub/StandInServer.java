/*
 * Stand-in for the app's web services, which can't be had here: a small SOAP 1.1 server (the
 * JDK's HttpServer, on this machine's loopback address) that answers the operations the app calls
 * as a .NET web service does, <XResponse><XResult>rows</XResult></XResponse>. It looks the records
 * up by the request's values in the tab-separated tables of stubs/data (first line: the field
 * names) and records audits in memory. Started alone: see README.md.
 */
package com.elvarel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer implements HttpHandler {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String[] USER = { "msginfo", "organ", "username", "email", "phoneno", "userdesc" };
	private static final String[] NOTE = { "ID_Note", "Title", "Content", "MdfDate" };
	private static final String[] OWNER = { "ownername", "address", "tel", "mgrarea", "mcert", "firstdate",
			"yxqdate", "grantorgan", "state" };
	private static final String[] VEHICLE = { "id_vehicle", "ownername", "owneraddr", "mcert", "vclidcolor",
			"vcltype", "ccert", "firstdate", "expiredate", "grantorgan", "mgrarea", "vclstate", "ton", "seat" };
	private static final String[] EMPLOYEE = { "id_ecert", "name", "addr", "sex", "birthday", "idcard", "ecertid",
			"ecertarea", "firstdate", "yxqdate", "grantorgan", "ecertstate" };
	private static final String[] PERMIT = { "msginfo", "vehicleid", "ccertid", "ownername", "origaddr", "destaddr",
			"mainaddr", "rsignid", "name", "username", "yxqdate", "rbrandstate" };
	private static final String[] AUDIT_OWNER = { "id_owner", "ownername", "ziparea" };
	private static final String[] CONSIGNMENT = { "msginfo", "id_bnsaccept", "ownername", "vehicleid", "ccertid",
			"passengers", "name", "name1", "name2", "origaddr", "destaddr", "mainaddr", "routemiles", "charter",
			"startdate", "enddate", "downloadurl", "pageno" };
	private static final int PAGE = 10;

	private final File dataDir;
	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();

	public StandInServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** Ports 80 and 1000 unless others are given; the data folder is stubs/data. */
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(new File("stubs/data"));
		for (String port : args.length > 0 ? args : new String[] { "80", "1000" }) {
			server.listen(Integer.parseInt(port));
			System.out.println("stand-in server listening on 127.0.0.1:" + port);
		}
	}

	public HttpServer listen(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
		return http;
	}

	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element method = child(envelope, "Body");
			method = method == null ? null : element(method.getFirstChild());
			Map<String, String> params = new HashMap<String, String>();
			for (Element p = element(method.getFirstChild()); p != null; p = element(p.getNextSibling())) {
				params.put(p.getLocalName(), p.getTextContent());
			}
			String name = method.getLocalName();
			body = "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>"
					+ answer(name, params) + "</" + name + "Result></" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The rows of the operation's result, or throws for an operation this server lacks. */
	synchronized String answer(String method, Map<String, String> p) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (method.equals("getUserInfo")) {
			Map<String, String> user = first(select("users", "usercode", p.get("usercode")));
			String msginfo = user == null || !user.get("password").equals(p.get("password")) ? "用户名或密码错误"
					: !"1".equals(user.get("audit")) ? "未分配包车审核权限" : "9000";
			return toXml(list(msginfo.equals("9000") ? with(user, "msginfo", msginfo) : message("msginfo", msginfo)), USER);
		} else if (method.equals("GetLatestNotes") || method.equals("GetPriorNotes")) {
			long before = p.containsKey("strNoteID") ? Long.parseLong(p.get("strNoteID")) : Long.MAX_VALUE;
			for (Map<String, String> note : select("notes", "appid", p.get("strAppID"))) {
				if (Long.parseLong(note.get("ID_Note")) < before) {
					rows.add(note);
				}
			}
			rows.sort((a, b) -> Long.compare(Long.parseLong(b.get("ID_Note")), Long.parseLong(a.get("ID_Note"))));
			return "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"NewDataSet\" />"
					+ "</xs:schema><diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">"
					+ toXml(rows.subList(0, Math.min(PAGE, rows.size())), NOTE) + "</NewDataSet></diffgr:diffgram>";
		} else if (method.equals("GetOwnerInfo")) {
			return toXml(select("owners", "ownername", p.get("strOwnerName"), "mcert", p.get("strMcertID")), OWNER);
		} else if (method.equals("GetVehicleInfo")) {
			return toXml(select("vehicles", "id_vehicle", p.get("strVehicleID"), "ccert", p.get("strCcertID")), VEHICLE);
		} else if (method.equals("GetEmployee")) {
			return toXml(select("employees", "name", p.get("strName"), "ecertid", p.get("strID_Ecert")), EMPLOYEE);
		} else if (method.equals("getCharteredInfo")) {
			String plate = p.get("vehicleid"), sign = p.get("rsignno");
			for (Map<String, String> permit : table("permits")) {
				if ((plate.length() > 0 || sign.length() > 0) && permit.get("vehicleid").startsWith(plate)
						&& (sign.length() == 0 || permit.get("rsignid").equals(sign))
						&& rows.size() < Integer.parseInt(p.get("icount"))) {
					rows.add(with(permit, "msginfo", "9000"));
				}
			}
			return toXml(rows.isEmpty() ? list(message("msginfo", "未查询到包车牌信息")) : rows, PERMIT);
		} else if (method.equals("getOwnerInfo")) {
			rows = select("auditowners", "organ", p.get("organName"));
			return toXml(rows.subList(0, Math.min(Integer.parseInt(p.get("startNO")), rows.size())), AUDIT_OWNER);
		} else if (method.equals("getConsignmentInfo")) {
			for (Map<String, String> c : select("consignments", "ziparea", p.get("ziparea"), "id_owner", p.get("id_owner"),
					"checkinfo", "")) {
				if (Integer.parseInt(c.get("pageno")) > Integer.parseInt(p.get("startNO")) && rows.size() < PAGE) {
					rows.add(with(c, "msginfo", "9000"));
				}
			}
			return rows.isEmpty() ? "<Table />" : toXml(rows, CONSIGNMENT);
		} else if (method.equals("phoneAuditResult")) {
			Map<String, String> c = first(select("consignments", "id_bnsaccept", p.get("id")));
			if (c == null || c.get("checkinfo").length() > 0) {
				Map<String, String> refusal = message("ortn", "失败");
				refusal.put("ortninfo", c == null ? "审核的包车业务不存在" : "该包车业务已审核");
				return toXml(list(refusal), new String[] { "ortn", "ortninfo" });
			}
			c.put("checkinfo", p.get("checkinfo"));
			c.put("checker", p.get("checker"));
			c.put("checkdate", p.get("checkdate"));
			c.put("checktype", p.get("checktype"));
			return toXml(list(message("ortn", "成功")), new String[] { "ortn", "ortninfo" });
		}
		throw new IllegalArgumentException("no operation " + method);
	}

	private List<Map<String, String>> table(String name) throws IOException {
		List<Map<String, String>> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<Map<String, String>>();
			List<String> lines = Files.readAllLines(new File(dataDir, name + ".txt").toPath(), StandardCharsets.UTF_8);
			String[] fields = lines.get(0).split("\t", -1);
			for (String line : lines.subList(1, lines.size())) {
				String[] values = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < fields.length; i++) {
					row.put(fields[i], values[i]);
				}
				table.add(row);
			}
			tables.put(name, table);
		}
		return table;
	}

	/** The rows of the table whose fields equal the values given as field, value pairs. */
	private List<Map<String, String>> select(String name, String... pairs) throws IOException {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(name)) {
			boolean match = true;
			for (int i = 0; i < pairs.length; i += 2) {
				match &= row.get(pairs[i]).equals(pairs[i + 1]);
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	private static Map<String, String> first(List<Map<String, String>> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static List<Map<String, String>> list(Map<String, String> row) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(row);
		return rows;
	}

	private static Map<String, String> with(Map<String, String> row, String field, String value) {
		Map<String, String> copy = new LinkedHashMap<String, String>(row);
		copy.put(field, value);
		return copy;
	}

	private static Map<String, String> message(String field, String value) {
		return with(new LinkedHashMap<String, String>(), field, value);
	}

	/** Each row as a Table element with the named fields; an empty or missing one is an empty element. */
	private static String toXml(List<Map<String, String>> rows, String[] fields) {
		StringBuilder xml = new StringBuilder();
		for (Map<String, String> row : rows) {
			xml.append("<Table>");
			for (String field : fields) {
				String value = row.get(field);
				xml.append(value == null || value.isEmpty() ? "<" + field + " />"
						: "<" + field + ">" + escape(value) + "</" + field + ">");
			}
			xml.append("</Table>");
		}
		return xml.toString();
	}

	private static Element child(Element parent, String localName) {
		Element child = element(parent.getFirstChild());
		while (child != null && !localName.equals(child.getLocalName())) {
			child = element(child.getNextSibling());
		}
		return child;
	}

	private static Element element(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
