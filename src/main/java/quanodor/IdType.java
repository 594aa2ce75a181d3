package quanodor;

/** Which device identifier an IdentifierResult carries. */
public enum IdType { NONE, CUSTOM_ID, DEVICE_ID, SERIAL }
