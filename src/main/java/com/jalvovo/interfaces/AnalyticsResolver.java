/*
 * Declares an analytics back end that can be turned on or off, initialised, sent events, page
 * views and custom variables, and flushed with dispatch.
 */
package com.jalvovo.interfaces;

public interface AnalyticsResolver {
	public void setEnabled(boolean active);
    public void initialize();
    public void trackEvent(String category, String action, String label, int value);
    public void dispatch();
	public void trackPageView(String page);
	public void setCustomVar(int index, String name, String value, int scope);
}
