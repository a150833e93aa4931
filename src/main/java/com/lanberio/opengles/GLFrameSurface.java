/*
 * A GLSurfaceView that also carries a GLFrameRenderer reference and a RenderInfo tag naming the
 * render handle, user and role type the surface shows; both setters only store the reference.
 */
package com.lanberio.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLFrameSurface extends GLSurfaceView {

	private GLFrameRenderer mRender = null;
	//标识信息实体对象
	private RenderInfo renderInfo = null;

	public GLFrameSurface(Context context) {
		super(context);
	}

	public GLFrameSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLFrameRenderer getOpenGLRender() {
		return mRender;
	}

	public void setOpenGLRender(GLFrameRenderer render) {
		mRender = render;
	}

	public RenderInfo getRenderInfo() {
		return renderInfo;
	}

	public void setRenderInfo(RenderInfo renderInfo) {
		this.renderInfo = renderInfo;
	}
	/**
	 * 主要用于记录关于（渲染Surface）该Surface的基本信息。
	 * 一个主要作用是用于标识区别于其他的Surface
	 */
	public static class RenderInfo {

		/**
		 * width and height are not set here and stay -1 until setWidth and setHeight are called.
		 */
		public RenderInfo(int renderHandle, String uid, int roleType) {
			this.renderHandle = renderHandle;
			this.uid = uid;
			this.roleType = roleType;
		}

		//渲染句柄
		public int renderHandle;
		//用于表示该渲染效果图是属于哪一个player的效果图
		public String uid;
		//用于表示Surface的类型
		public int roleType;

		//标识GLSurface的属性
		public int width = -1;
		public int height = -1;

		public void setWidth(int width) {
			this.width = width;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
}
