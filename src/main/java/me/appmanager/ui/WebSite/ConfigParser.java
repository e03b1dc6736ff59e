package me.appmanager.ui.WebSite;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 负责解析网站链接配置，解析结果存入SiteRegistry
 */
public final class ConfigParser {
	/**
	 * DocumentBuilder依据DocumentBuilderFactory指定文件解析为Document
	 */
	private DocumentBuilder builder;
	private DocumentBuilderFactory factory;

	private Document document; // XML数据

	private InputStream stream = null; // XML文件输入流
	private String name = null;
	private String navigatorTag;
	

	private NodeList navigators; // 导航节点列表
	/**
	 * 分类数量
	 */
	private int categoryCount = 0;
	private String rootTag = "BrowerConfig";
	private String resourceName;


	
	public ConfigParser(InputStream stream, String categoryTag, String name) {
		this.stream = stream;
		resourceName = name;
		navigatorTag = categoryTag;
	}
	
	/**
	 * 解析XML并查找导航节点，找到时返回true
	 */
	public final boolean load() {
		boolean success = false;

		// The factory and builder are created once and reused by later load() calls.
		if (factory == null) {
			factory = DocumentBuilderFactory.newInstance();
		}
		
		if (builder == null) {
			success = false;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return false;
			}
		}
	
		success = false;
		try {			
			document = builder.parse(stream);
		} 
		catch (SAXException e) {
			e.printStackTrace();
			return false;
		} 
		catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		success = false;
		if (document == null)
			success = false;
		else {
			navigators = this.document.getElementsByTagName(navigatorTag);
			success = navigators.getLength() != 0 ? true : false;
		}		
		return success;
	}

	/**
	 * 解析所有分类及其站点，存入SiteRegistry.categories
	 */
	public final void parseCategories() {
		SiteRegistry.categories = new ArrayList(categoryCount);

		// Only the first navigator element is read. Call this only after load() returned true, or
		// navigators is null or empty and this throws.
		Element set = (Element)navigators.item(0);
		NodeList categories = set.getElementsByTagName("Classification");
		// categoryCount is set only here, so the capacity passed above is zero on the first call
		// and the previous count afterwards.
		int count = categoryCount = categories.getLength();
		for (int i = 0; i < count; i++) {
			Category category = new Category();
			Element item = (Element)categories.item(i);
			category.sites = new ArrayList(0);
			NodeList elements = item.getElementsByTagName("NavigateSite");
			for (int j = 0, length = elements.getLength(); j < length; j++) {
				Element element;
				Site site = new Site();
				element = (Element)elements.item(j);
				site.name = element.getAttribute("name").toString();
				site.url = element.getAttribute("url").toString();
				// A missing attribute reads as an empty string, so parseInt throws
				// NumberFormatException.
				site.fontSize = Integer.parseInt(element.getAttribute("FSize"));
				site.id = Integer.parseInt(element.getAttribute("id"));
				site.type = Integer.parseInt(element.getAttribute("type"));
				
				// Type 2 gets input and length but no colours. Type 3 adds gravity and icon. Every
				// other type gets colours.
				if (site.type == 2) {
					
					site.input = element.getAttribute("input").toString();
					site.length = Integer.parseInt(element.getAttribute("length"));
				} else {
					if (site.type == 3) {				
						site.gravity = element.getAttribute("gravity").toString();
						site.icon = element.getAttribute("icon").toString();
					}
					String foreColor = element.getAttribute("FColor").toString(); // a,r,g,b
					int A, R, G, B, loc, nloc, mloc;
					// Expects exactly "a,r,g,b". With fewer commas indexOf returns -1 and
					// substring throws.
					loc = foreColor.indexOf(",", 0);
					A = Integer.parseInt(foreColor.substring(0, loc));
					mloc = loc;
					loc = foreColor.indexOf(",", loc + 1);
					nloc = loc;
					R = Integer.parseInt(foreColor.substring(mloc + 1, nloc));
					mloc = loc;
					loc = foreColor.indexOf(",", loc + 1);
					nloc = loc;
					G = Integer.parseInt(foreColor.substring(mloc + 1, nloc));
					B = Integer.parseInt(foreColor.substring(loc + 1));
					
					int rgb, alpha, argb; 
					// Alpha 255 overflows to a negative int, which still gives the ARGB bits:
					// "255,16,32,48" becomes 0xFF102030. Components are not masked, so a value
					// above 255 spills into the next channel.
					alpha = A * 0x1000000;
					rgb = R * 0x10000 + G * 0x100 + B;
					argb = alpha + rgb;
					site.textColor = argb;
					
					String backgroundColor = element.getAttribute("BgColor").toString(); // a,r,g,b
					loc = backgroundColor.indexOf(",", 0);					
					A = Integer.parseInt(backgroundColor.substring(0, loc));					
					mloc = loc;
					loc = backgroundColor.indexOf(",", loc + 1);
					nloc = loc;
					R = Integer.parseInt(backgroundColor.substring(mloc + 1, nloc));
					mloc = loc;
					loc = backgroundColor.indexOf(",", loc + 1);
					nloc = loc;
					G = Integer.parseInt(backgroundColor.substring(mloc + 1, nloc));
					B = Integer.parseInt(backgroundColor.substring(loc + 1));
					
					alpha = A * 0x1000000;
					rgb = R * 0x10000 + G * 0x100 + B;
					argb = alpha + rgb;
					site.backgroundColor = argb;																																		
				}
				category.sites.add(site);
			}
			SiteRegistry.categories.add(category);
		}
	}
	
	
}
