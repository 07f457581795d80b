precision [MEDIUM_PRECISION] float;
uniform vec4 u_diffuseColor;
uniform sampler2D a_albedoTexture;
uniform vec4 u_fogColor;
varying vec2 v_texCoord;
varying vec3 v_light;
varying float v_fog;
void main(){
vec4 c=texture2D(a_albedoTexture,v_texCoord)*u_diffuseColor;
gl_FragColor=vec4(mix(c.rgb*v_light,u_fogColor.rgb,v_fog),c.a);
}
