/*
 * Turns a card XML stream into a Card. The constructor builds a DOM tree, turning off external
 * entities where the parser supports it, and processAndReadCard walks the children of the first
 * cardsitem element. It hands each child to handleSimpleStringTag, which matches the tag name
 * without regard to case and copies its first child's text into the matching Card field. A parse
 * failure is printed and leaves document null, so processAndReadCard then returns the empty Card
 * made in the constructor. Call the constructor first; processAndReadCard replaces mcard with a
 * fresh Card on every call.
 */
package com.jt.eBusiness_Card_Demo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLParser_Card
{
	private static final String TAG = "XMLParser";
	private Document		document;
	public Card mcard = null;
	public XMLParser_Card(InputStream	in)
	{
		mcard = new Card();
		DocumentBuilderFactory builderFactory	= DocumentBuilderFactory.newInstance();
		// keep external entities out of the parsed card
		try
		{
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			// parser does not support these features
		}
		try
		{
			document = builderFactory.newDocumentBuilder().parse(in);
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	public Card processAndReadCard()
	{
		// Card data that could not be parsed reads as an empty card.
		if (document == null)
			return mcard;
		// Only the first cardsitem element is read; any later ones are skipped.
		NodeList cardroot = document.getElementsByTagName("cardsitem");
		NodeList cardlist	= cardroot.item(0).getChildNodes();
		// process the card's child tags
			mcard = new Card();
			
			for(int j=0;j<cardlist.getLength();j++){
				Node currentNode = cardlist.item(j);
				// Whitespace between tags arrives as nodes named "#text", which pass this length
				// check but match no branch, so they change nothing.
				if(currentNode.getNodeName().length() > 1)
					handleSimpleStringTag(currentNode);
				}

		return mcard;
	}
	private void	handleSimpleStringTag(Node oTag)
	{

		NodeList children = oTag.getChildNodes();
		String	TagName	= oTag.getNodeName();
		// An empty element such as <fax/> has no children and leaves the field as it was.
		if	(children.getLength()	>= 1)
		{
				if (TagName.equalsIgnoreCase("name"))	//name
				{
						// Only the first child node's value is kept, normally the element's text.
						mcard.name = children.item(0).getNodeValue();
						
				}

				 // These are separate ifs rather than else-ifs, so every branch is tested, but a
				 // given name can match at most one of them.
				 if (TagName.equalsIgnoreCase("companyname"))	//companyName
				{
						mcard.companyname = children.item(0).getNodeValue();
				}

			 if(TagName.equalsIgnoreCase("address")) //address
				{
							mcard.address = children.item(0).getNodeValue();
	
				}
			 if(TagName.equalsIgnoreCase("country"))//"country"
				{
							mcard.country = children.item(0).getNodeValue();
				}
			 if(TagName.equalsIgnoreCase("city")) // "city"
				{
							mcard.city = children.item(0).getNodeValue();
				}
			 if(TagName.equalsIgnoreCase("jobtitle")) //"jobTitle"
				{
								mcard.jobtitle = children.item(0).getNodeValue();
				}
			 if(TagName.equalsIgnoreCase("phoneno")) //"phoneno"
					{
								mcard.phoneno = children.item(0).getNodeValue();
					}
			 if(TagName.equalsIgnoreCase("mobileno")) //"mobileno"
				{
							mcard.mobileno = children.item(0).getNodeValue();
				}
			 if(TagName.equalsIgnoreCase("fax")) //"fax"
				{
								mcard.fax = children.item(0).getNodeValue();
				}
			 if(TagName.equalsIgnoreCase("email")) //"email"
				{
							mcard.email= children.item(0).getNodeValue().replace('$', '@');
				}
			 if(TagName.equalsIgnoreCase("website")) //"website"
				{
						mcard.website = children.item(0).getNodeValue();
				}
			 if(TagName.equalsIgnoreCase("companylogo")) //"companylogo"
					{
						mcard.companylogo = children.item(0).getNodeValue();
					}
		}

	}


}
