package javax.jmdns.impl;

/**
 * Opens the two package-private record calls of jmdns that MdnsUtil's cache cleaning uses
 * (remaining TTL, expire soon); it lives in jmdns's package for that reason alone.
 */
public class DNSRecordAccess {

	public static int getRemainingTTL(DNSRecord record, long now) {
		return record.getRemainingTTL(now);
	}

	public static void setWillExpireSoon(DNSRecord record, long now) {
		record.setWillExpireSoon(now);
	}
}
