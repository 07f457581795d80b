uniform mat4 u_MMatrix,u_VMatrix,u_PMatrix;
uniform vec3 u_fogLengths;
uniform vec2 a_albedoTilling,a_albedoOffset;
attribute vec3 a_position,a_normal;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;
varying vec3 v_light;
varying float v_fog;
void main(){
vec4 w=u_MMatrix*vec4(a_position,1.0);
v_light=vec3(1.0);
vec4 e=u_VMatrix*w;
v_fog=u_fogLengths.y>u_fogLengths.x?clamp((length(e.xyz)-u_fogLengths.x)/(u_fogLengths.y-u_fogLengths.x),0.0,1.0):0.0;
if(u_fogLengths.z>0.5)v_fog*=v_fog;
v_texCoord=vec2(a_texCoord.x,1.0-a_texCoord.y)*(a_albedoTilling==vec2(0.0)?vec2(1.0):a_albedoTilling)+a_albedoOffset;
gl_Position=u_PMatrix*e;
}
