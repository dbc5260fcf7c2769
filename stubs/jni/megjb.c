/* Stand-in for the billing SDK's native part (libmegjb): an empty library. */
