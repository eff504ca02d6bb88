// Stand-in for the obfuscated name of okio.BufferedSink: is one.
package k1

interface j : okio.BufferedSink
