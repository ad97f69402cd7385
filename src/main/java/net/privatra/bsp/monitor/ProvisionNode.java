package net.privatra.bsp.monitor;

import java.util.Vector;

/**
 * A node that can hold categories or loggers.
 *
 */


class ProvisionNode
	extends Vector
{
	//~ Constructors 

    ProvisionNode(Category category)
	{
		super();
		// A node is never empty; it starts with the category it was created for.
		addElement(category);
	}
}
