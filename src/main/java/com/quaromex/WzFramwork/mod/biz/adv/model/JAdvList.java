package com.quaromex.WzFramwork.mod.biz.adv.model;

import com.quaromex.WzFramwork.base.JBase;

import java.util.ArrayList;
import java.util.List;

/** The ads of one page position, as the server's biz/adv/data/ answers them. */
public class JAdvList extends JBase {
	private List<JAdvInfo> list = new ArrayList<>();

	public List<JAdvInfo> getList() {
		return list;
	}

	public void setList(List<JAdvInfo> list) {
		this.list = list;
	}

	/** One ad: its picture and the page it opens (relative to the app's host, or absolute). */
	public static class JAdvInfo extends JBase {
		private String title;
		private String imgUrl;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
