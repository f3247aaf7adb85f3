/*
 * Keeps one DOM document parsed from a file or a string, and reads or edits it through index
 * paths. Each public operation calls select, which requires a document and a path that starts with
 * '/'. select rebases each zero-based [n] to XPath's one-based form and evaluates the result.
 * findElement then demands exactly one element, and it picks the exception by whether the parent
 * path matches. The doc field is the only state: each successful parse replaces it and
 * xmlStructDestroy clears it.
 */
package org.melrobex.xmltool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XML文档工具：以路径读写一个XML文档
 * 路径形如 /Root/Group[0]/Field[1]，下标从0开始，可带条件如 [@id='x']；
 * 属性以 /@属性名 结尾，如 /Root/Group[0]/@name
 */
public class XmlTool
{
    private static final Pattern INDEX = Pattern.compile("\\[(\\d+)\\]");

    private Document doc = null;

    public void xmlDocumentCreate(File file) throws CantCreateXmlDocumentException
    {
        // The file goes in as a URI system id, so the parser opens it itself and resolves relative
        // references from its location.
        xmlDocumentCreate(new InputSource(file.toURI().toASCIIString()));
    }

    public void xmlDocumentCreate(String xmlText) throws CantCreateXmlDocumentException
    {
        xmlDocumentCreate(new InputSource(new StringReader(xmlText)));
    }

    private void xmlDocumentCreate(InputSource source) throws CantCreateXmlDocumentException
    {
        try
        {
            // doc is assigned only after parse returns, so a failed parse leaves the previous
            // document in place.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
        }
        catch (Exception e)
        {
            throw new CantCreateXmlDocumentException(e.getMessage());
        }
    }

    public void xmlStructDestroy()
    {
        doc = null;
    }

    public int countElement(String path) throws DocumentNotExistsException, PathInvalidException
    {
        return select(path).getLength();
    }

    public String getElementValue(String path) throws DocumentNotExistsException,
            PathInvalidException, NodePathNotFoundException, ElementNotFoundException,
            MultiElementException
    {
        return findElement(path).getTextContent();
    }

    public void setElementValue(String path, String value) throws DocumentNotExistsException,
            PathInvalidException, NodePathNotFoundException, ElementNotFoundException,
            MultiElementException
    {
        // setTextContent replaces every child node, child elements too, with one text node.
        findElement(path).setTextContent(value == null ? "" : value);
    }

    public String getElementAttrValue(String path) throws DocumentNotExistsException,
            PathInvalidException, NodePathNotFoundException, ElementNotFoundException,
            MultiElementException, AttrInvalidException, AttrNotFoundException
    {
        // For /Root/Group[0]/@name the index is 14, the element path is /Root/Group[0] and the
        // name is the text after the two characters /@.
        int index = attrIndex(path);
        Element e = findElement(path.substring(0, index));
        String name = path.substring(index + 2);
        if (!e.hasAttribute(name))
        {
            throw new AttrNotFoundException(path);
        }
        return e.getAttribute(name);
    }

    public void setElementAttr(String path, String value) throws DocumentNotExistsException,
            PathInvalidException, NodePathNotFoundException, ElementNotFoundException,
            MultiElementException, AttrInvalidException
    {
        int index = attrIndex(path);
        Element e = findElement(path.substring(0, index));
        try
        {
            e.setAttribute(path.substring(index + 2), value == null ? "" : value);
        }
        catch (DOMException ex)
        {
            throw new AttrInvalidException(path);
        }
    }

    /**
     * 在路径的上级元素末尾加入一个以路径末级命名的新元素
     */
    public void insertElement(String path) throws DocumentNotExistsException,
            PathInvalidException, NodePathNotFoundException, ElementNotFoundException,
            MultiElementException
    {
        // Runs first so that a missing document or a null or malformed path fails before lastStep
        // reads the path.
        select(path); // checks the document and the path
        int index = lastStep(path);
        String step = path.substring(index + 1);
        // For /Root/Item the last step starts at 5 and the parent is /Root. For the one-step /Root
        // it is 0 and the element goes on the document node, where DOM refuses a second root,
        // which then surfaces as PathInvalidException.
        Node parent = index == 0 ? (Node) doc : findElement(path.substring(0, index));
        try
        {
            // Any [..] is cut from the name, so /Root/Item[2] appends a new Item at the end, not
            // at position 2.
            parent.appendChild(doc.createElement(step.indexOf('[') < 0 ? step
                    : step.substring(0, step.indexOf('['))));
        }
        catch (DOMException e)
        {
            throw new PathInvalidException(path);
        }
    }

    /**
     * 按文档声明的编码（无声明时UTF-8）写出到文件
     */
    public void xmlToStream(File file) throws DocumentNotExistsException, TargetWritingException
    {
        if (doc == null)
        {
            throw new DocumentNotExistsException(file.getPath());
        }
        try (OutputStream os = new FileOutputStream(file))
        {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // getXmlEncoding is the encoding named by the parsed declaration, so a GB2312 source
            // is written back as GB2312.
            t.setOutputProperty(OutputKeys.ENCODING,
                    doc.getXmlEncoding() == null ? "UTF-8" : doc.getXmlEncoding());
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(os));
        }
        catch (IOException | TransformerException e)
        {
            throw new TargetWritingException(e.getMessage());
        }
    }

    private Element findElement(String path) throws DocumentNotExistsException,
            PathInvalidException, NodePathNotFoundException, ElementNotFoundException,
            MultiElementException
    {
        NodeList nodes = select(path);
        if (nodes.getLength() > 1)
        {
            throw new MultiElementException(path);
        }
        // A lone match that is a text or attribute node is not returned and falls through to the
        // not-found checks.
        if (nodes.getLength() == 1 && nodes.item(0) instanceof Element)
        {
            return (Element) nodes.item(0);
        }
        int index = lastStep(path);
        // Only multi-step paths test their parent; with index 0, as for /Root, the error is
        // ElementNotFoundException.
        if (index > 0 && select(path.substring(0, index)).getLength() == 0)
        {
            throw new NodePathNotFoundException(path);
        }
        throw new ElementNotFoundException(path);
    }

    private NodeList select(String path) throws DocumentNotExistsException, PathInvalidException
    {
        if (doc == null)
        {
            throw new DocumentNotExistsException(path);
        }
        if (path == null || !path.startsWith("/"))
        {
            throw new PathInvalidException(path);
        }
        // 路径下标从0开始，XPath从1开始
        String xpath = INDEX.matcher(path).replaceAll(m -> "[" + (Integer.parseInt(m.group(1)) + 1) + "]");
        try
        {
            // /Root/Group[0]/Field[1] is evaluated as /Root/Group[1]/Field[2], and an expression
            // XPath cannot compile becomes PathInvalidException.
            return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc,
                    XPathConstants.NODESET);
        }
        catch (XPathExpressionException e)
        {
            throw new PathInvalidException(path);
        }
    }

    private static int attrIndex(String path) throws AttrInvalidException
    {
        int index = path == null ? -1 : path.lastIndexOf("/@");
        // Rejects a path without /@, index 0 where no element part precedes it, and an empty name
        // such as /Root/@, where index + 2 equals the length.
        if (index <= 0 || index + 2 >= path.length())
        {
            throw new AttrInvalidException(path);
        }
        return index;
    }

    /**
     * 末级路径前的'/'位置（忽略[]中的'/'）
     */
    private static int lastStep(String path)
    {
        // depth counts open brackets so that a '/' inside a predicate is skipped:
        // /Root/Item[@k='a/b'] gives 5.
        int depth = 0, index = 0;
        for (int i = 0; i < path.length(); i++)
        {
            char c = path.charAt(i);
            if (c == '[')
                depth++;
            else if (c == ']')
                depth--;
            else if (c == '/' && depth == 0)
                index = i;
        }
        return index;
    }
}
