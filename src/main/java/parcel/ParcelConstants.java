/*
 * An empty, package-private final class with no members.
 */
package parcel;

final class ParcelConstants {
}
