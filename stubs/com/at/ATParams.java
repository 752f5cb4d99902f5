// Stand-in for the analytics SDK's tag parameters (com.at), which no registry serves: a page
// tag is queued by xt_sendTag() until ATTag.sendNow() hands it on.
package com.at;

public class ATParams {

	private String page;

	public void setPage(String page) {
		this.page = page;
	}

	public void xt_sendTag() {
		synchronized (ATTag.queue) {
			ATTag.queue.add("page=" + page);
		}
	}
}
