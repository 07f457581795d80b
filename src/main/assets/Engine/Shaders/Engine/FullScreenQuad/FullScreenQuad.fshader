precision [MEDIUM_PRECISION] float;
uniform sampler2D u_texture;
uniform vec4 diffuseColor;
varying vec2 v_texCoord;
void main(){
gl_FragColor=texture2D(u_texture,v_texCoord)*diffuseColor;
}
