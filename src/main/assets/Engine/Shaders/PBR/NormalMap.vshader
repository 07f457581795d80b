uniform mat4 u_MMatrix,u_VMatrix,u_PMatrix;
uniform vec3 u_fogLengths;
uniform vec2 a_albedoTilling,a_albedoOffset;
attribute vec3 a_position,a_normal;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;
varying vec3 v_light;
varying float v_fog;
uniform vec4 u_ambientColor;
uniform float u_lightCount,u_lightIntensity[10],u_lightDiameter[10];
uniform vec3 u_lights[10],u_lightColors[10],u_lightDirection[10],u_lightType[10];
void main(){
vec4 w=u_MMatrix*vec4(a_position,1.0);
vec3 n=normalize((u_MMatrix*vec4(a_normal,0.0)).xyz);
v_light=u_ambientColor.rgb;
for(int i=0;i<10;i++){
if(float(i)>=u_lightCount)break;
vec3 t=u_lightType[i];
vec3 l=u_lights[i]-w.xyz;
float a=clamp(1.0-length(l)/u_lightDiameter[i],0.0,1.0);
l=normalize(l);
if(t.x>1.5){l=u_lightDirection[i];a=1.0;}
else if(t.x>0.5)a*=clamp((dot(l,u_lightDirection[i])-sin(t.z))/max(sin(t.y)-sin(t.z),0.001),0.0,1.0);
v_light+=u_lightColors[i]*u_lightIntensity[i]*a*max(dot(n,l),0.0);
}
vec4 e=u_VMatrix*w;
v_fog=u_fogLengths.y>u_fogLengths.x?clamp((length(e.xyz)-u_fogLengths.x)/(u_fogLengths.y-u_fogLengths.x),0.0,1.0):0.0;
if(u_fogLengths.z>0.5)v_fog*=v_fog;
v_texCoord=vec2(a_texCoord.x,1.0-a_texCoord.y)*(a_albedoTilling==vec2(0.0)?vec2(1.0):a_albedoTilling)+a_albedoOffset;
gl_Position=u_PMatrix*e;
}
