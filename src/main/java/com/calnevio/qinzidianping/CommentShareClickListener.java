/*
 * Opens ShareActivity to share one comment. The comment text is the content, the title joins the
 * user name and the scenic title, the user avatar is the image, and the target URL is built from
 * the site URL and the comment id.
 */
package com.calnevio.qinzidianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnevio.qinzidianping.model.ParentChildComment;
import com.calnevio.qinzidianping.util.AppConstants;

class CommentShareClickListener implements View.OnClickListener {
	final ScenicActivity.CommentAdapter holder;
	
	private final ParentChildComment comment;
	
	CommentShareClickListener (ScenicActivity.CommentAdapter holder, 
			ParentChildComment comment) {
		this.holder = holder;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {			
		Intent intent = new Intent(holder.activity, 
				ShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("content", comment.getRecipe());
		bundle.putString("title", comment.getUserName()+
				"在"+comment.getScenicTitle()+
				"的足迹");
		bundle.putString("image", comment.getUserAvatar());
		// For site URL S and comment id 42, the target becomes S/scenic/sc-comment/42/share.
		bundle.putString("target_url", AppConstants.siteUrl+
				"/scenic/sc-comment/"+comment.getId()+
				"/share");
		intent.putExtras(bundle);
		holder.activity.startActivity(intent);	
	}
}
