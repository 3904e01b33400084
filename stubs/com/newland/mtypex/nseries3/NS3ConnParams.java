// Stand-in for the Newland N910 SDK: connection parameters for the N-series terminal.
package com.newland.mtypex.nseries3;

public class NS3ConnParams {
}
